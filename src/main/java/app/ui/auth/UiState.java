/*
 * Mutable holder of two flags, visibility and loading, both starting false, with plain getters and
 * setters and no synchronization.
 */
package app.ui.auth;

public class UiState
{
    private boolean visible = false,
            loading = false;

    public boolean getVisible()
    {
        return visible;
    }

    public boolean getLoading()
    {
        return loading;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }
}
