package util;

import app.project.EditorView;

/**
 * One edit to the project the editor holds; the editor records every change made through it.
 */
public interface ProjectVisitor {

    void accept(EditorView editor);
}
