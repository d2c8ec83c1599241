// Stand-in for the component library's registry object the app keeps a handle to.
package internal;

public final class Registry {
}
