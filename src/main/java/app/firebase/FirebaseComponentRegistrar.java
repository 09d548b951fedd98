package app.firebase;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class FirebaseComponentRegistrar implements ComponentRegistrarProcessor {
    @Override
    public List processRegistrar(ComponentRegistrar original) {
        final List l = new ArrayList();
        for (Component c : original.getComponents()) {
            final String name = c.getName();
            if (name != null) {
                // A final copy is needed because c is reassigned below, and a lambda may only
                // capture effectively final locals.
                final Component component = c;
                // Named components get a wrapper that calls FirebaseTrace.pushTrace(name) before the
                // original factory and FirebaseTrace.popTrace() after it. The finally makes popTrace()
                // run even when the factory throws.
                c = c.withFactory(container -> {
                    try {
                        FirebaseTrace.pushTrace(name);
                        return component.getFactory().create(container);
                    } finally {
                        FirebaseTrace.popTrace();
                    }
                });
            }
            // Unnamed components pass through unchanged, and output order matches input order.
            l.add(c);
        }
        return l;
    }
}
