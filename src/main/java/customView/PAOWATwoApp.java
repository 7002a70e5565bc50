/*
 * An Application subclass exposing a static String-to-Long map, which starts as null until
 * something assigns it.
 */
package customView;

import android.app.Application;

import java.util.Map;

public class PAOWATwoApp extends Application {
    public static Map<String,Long> map;
}
