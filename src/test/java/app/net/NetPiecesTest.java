/*
 * Robolectric tests of app.net. NasUriMapper and NasUriListMapper set the nas query parameter. A
 * DeferredTask built from a UriRewriter and entries queues an entry at the head of the rewriter's
 * queue. A DeferredTask built from a ChainedJob and a Job passes the continuation's outcome,
 * whether a result or a failure, to the source job.
 */
package app.net;

import static org.junit.Assert.*;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import internal.PendingEntry;
import internal.QueueEntry;
import tasks.ChainedJob;
import tasks.Job;
import tasks.JobExecutionException;

@RunWith(RobolectricTestRunner.class)
public class NetPiecesTest {
    private final Uri nas = Uri.parse("http://nas.local/a?x=1&nas=old");
    private final Uri other = Uri.parse("http://other.host/b");

    @Test
    public void nasParameterOnlyForAcceptedUrisAndANonEmptyName() {
        // The old nas value is dropped, and x=1 keeps its place ahead of the new value.
        assertEquals("http://nas.local/a?x=1&nas=box", new NasUriMapper(nas).apply("box").toString());
        // An empty name returns the very same Uri object rather than a rebuilt copy.
        assertSame(nas, new NasUriMapper(nas).apply(""));
        UriRewriter owner = new UriRewriter("nas.local");
        // Only the Uri whose http host matches the rewriter's host is rewritten; the other.host
        // Uri passes through unchanged.
        List<Uri> mapped = (List<Uri>) new NasUriListMapper(owner, Arrays.asList(nas, other)).apply("box");
        assertEquals(Arrays.asList(Uri.parse("http://nas.local/a?x=1&nas=box"), other), mapped);
        // A null name leaves every Uri in the list as it was.
        assertEquals(Arrays.asList(nas, other), new NasUriListMapper(owner, Arrays.asList(nas, other)).apply(null));
    }

    @Test
    public void modeZeroPutsTheConvertedEntryFirst() {
        UriRewriter owner = new UriRewriter("nas.local");
        PendingEntry old = new PendingEntry("a", "1");
        PendingEntry item = new PendingEntry("b", "2");
        // Seeds the queue with one entry so the test can see where the new one lands.
        owner.queue.entries.add(new QueueEntry(old, 0));
        new DeferredTask(owner, new PendingEntry[]{item}).run();
        // A null entry adds nothing, so afterwards the queue holds only the seeded entry and the
        // new one.
        new DeferredTask(owner, new PendingEntry[]{null}).run();
        assertEquals(2, owner.queue.entries.size());
        // The entry that was just run goes ahead of the seeded one.
        assertSame(item, owner.queue.entries.getFirst().source);
    }

    /**
     * Runs the continuation through a ChainedJob against a fresh job and returns the source job,
     * which the tests then inspect for a result or an exception.
     */
    private static Job chain(ChainedJob.Continuation continuation) {
        Job source = new Job();
        new DeferredTask(new ChainedJob(continuation, source), new Job()).run();
        return source;
    }

    @Test
    public void modeOneReportsSuccessFailuresAndNullToTheSource() {
        Job next = new Job();
        Job source = chain(job -> next);
        // The source stays incomplete until the job returned by the continuation gets a result.
        assertFalse(source.complete);
        next.setResult("ok");
        assertEquals("ok", source.result);
        IOException cause = new IOException("down");
        // A JobExecutionException is unwrapped to its cause, while any other exception is stored
        // as it is; a null continuation result becomes an exception with a fixed message.
        assertSame(cause, chain(job -> { throw new JobExecutionException(cause); }).exception);
        IllegalStateException plain = new IllegalStateException("bad");
        assertSame(plain, chain(job -> { throw plain; }).exception);
        assertEquals("Continuation returned null", chain(job -> null).exception.getMessage());
    }
}
