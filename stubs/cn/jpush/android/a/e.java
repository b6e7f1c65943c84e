// Stand-in for the push service's URL check: true for http:// or https:// URLs.
package cn.jpush.android.a;

public class e {
    public static boolean a(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
