package app.infotile;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

/**
 * Bytes fetched from the server and kept on disk under a key.
 */
public interface InfoCache extends ResultListener {

    /**
     * fetch gets the If-Modified-Since date of the kept copy and answers with the server response.
     */
    Maybe fetchTile(Function fetch, String key);
}
