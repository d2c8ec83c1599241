// Stand-in for the first extractor the app's factory offers (the engine decodes nothing here).
package internal;

public final class PrimaryExtractor implements Extractor {
}
