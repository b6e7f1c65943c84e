// Stand-in for the push service's rich-page push: page kind, launch mode, URL, local path, full-screen flag.
package cn.jpush.android.data;

public class g extends b {
    public int L;
    public int J;
    public String a_4;
    public String P;
    public boolean q;
}
