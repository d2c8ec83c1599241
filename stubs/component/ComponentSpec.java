// Stand-in for the component library's component description: the type it provides, its kind
// (1 is a member of a set) and the factory that makes the instance.
package component;

public final class ComponentSpec {
    public final Class type;
    public final int kind;
    public final ConstantFactory factory;

    private ComponentSpec(Builder builder) {
        this.type = builder.type;
        this.kind = builder.kind;
        this.factory = builder.factory;
    }

    public static Builder builder(Class type) {
        return new Builder(type);
    }

    public static final class Builder {
        final Class type;
        public int kind;
        public ConstantFactory factory;

        Builder(Class type) {
            this.type = type;
        }

        public ComponentSpec build() {
            return new ComponentSpec(this);
        }
    }
}
