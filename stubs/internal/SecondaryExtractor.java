// Stand-in for the second extractor the app's factory offers (the engine decodes nothing here).
package internal;

public final class SecondaryExtractor implements Extractor {
}
