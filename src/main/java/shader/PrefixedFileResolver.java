package shader;

import o.f;

import texture.loader.e_2;

public class PrefixedFileResolver implements e_2 {


    /**
     * Text after the first colon is the path. A path without a colon is passed whole, because
     * indexOf gives -1 and the substring starts at 0.
     */
    @Override
    public v.a_2 a(String path) {
        if(path.startsWith("local:")) {
            return f.e.e(path.substring(path.indexOf(":") + 1));
        } else if(path.startsWith("internal:")) {
            return f.e.a(path.substring(path.indexOf(":") + 1));
        } else if(path.startsWith("absolute:")) {
            return f.e.c(path.substring(path.indexOf(":") + 1));
        }

        return f.e.a(path.substring(path.indexOf(":") + 1));
    }
}
