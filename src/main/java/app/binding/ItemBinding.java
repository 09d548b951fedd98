package app.binding;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * What a form is shown in, e.g. a dialog.
 */
public interface ItemBinding {

    /**
     * Given to a binder before the form is shown: the binding is null until then, and listeners
     * hear about it once it is set.
     */
    class BindingHandle {
        private final List<Consumer<ItemBinding>> listeners = new ArrayList<>();
        private ItemBinding binding;

        public void onEvent(Consumer<ItemBinding> listener) {
            listeners.add(listener);
        }

        public ItemBinding getBinding() {
            return binding;
        }

        public void setBinding(ItemBinding binding) {
            this.binding = binding;
            for (Consumer<ItemBinding> listener : listeners) {
                listener.accept(binding);
            }
        }
    }
}
