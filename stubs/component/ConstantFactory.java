// Stand-in for the component library's factory that always gives the same instance.
package component;

public final class ConstantFactory {
    public final Object value;

    public ConstantFactory(Object value) {
        this.value = value;
    }
}
