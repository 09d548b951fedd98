// Stand-in for Firebase (com.google.firebase), written from this app's calls to it: the served
// packages need Google Play services, a merged manifest and the network to do their work, none of
// which this machine or Robolectric has.
package com.google.firebase.components;

/**
 * A named piece of a Firebase app together with the factory that creates it.
 */
public final class Component<T> {

    private final String name;
    private final ComponentFactory<T> factory;

    private Component(String name, ComponentFactory<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>();
    }

    /** Null for an unnamed component. */
    public String getName() {
        return name;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    /** A copy under the same name that creates its instance with the given factory. */
    public Component<T> withFactory(ComponentFactory<T> factory) {
        return new Component<>(name, factory);
    }

    public static final class Builder<T> {
        private String name;
        private ComponentFactory<T> factory;

        private Builder() {
        }

        public Builder<T> name(String name) {
            this.name = name;
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(name, factory);
        }
    }
}
