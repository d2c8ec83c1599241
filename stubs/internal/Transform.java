// Stand-in for the library's one-argument function type.
package internal;

public interface Transform {
    Object apply(Object input);
}
