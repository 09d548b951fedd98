package app.firebase;

import com.google.firebase.components.ComponentRegistrar;

import d1.j_2;

import app.firebase.c_2;

import java.util.ArrayList;
import java.util.List;

public class FirebaseComponentRegistrar implements j_2 {
    @Override
    public List a(ComponentRegistrar original) {
        final List l = new ArrayList();
        for (d1.c_2 c : original.getComponents()) {
            final String name = c.i();
            if (name != null) {
                // A final copy is needed because c is reassigned below, and a lambda may only
                // capture effectively final locals.
                final d1.c_2 component = c;
                // Named components get a wrapper that calls c_2.b(name) before the original
                // factory and c_2.a() after it. The finally makes c_2.a() run even when the
                // factory throws.
                c = c.t(container -> {
                    try {
                        c_2.b(name);
                        return component.h().a(container);
                    } finally {
                        c_2.a();
                    }
                });
            }
            // Unnamed components pass through unchanged, and output order matches input order.
            l.add(c);
        }
        return l;
    }
}
