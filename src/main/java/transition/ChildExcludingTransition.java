package transition;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;

/**
 * The content change transition; list items are left to their RecyclerView's own animator.
 */
public class ChildExcludingTransition extends AutoTransition {

    public ChildExcludingTransition() {
        excludeChildren(RecyclerView.class, true);
    }
}
