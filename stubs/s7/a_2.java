/*
 * Stand-in for an unidentified splash-screen library that the code calls only in minified form
 * (SdkInitializer.initSplashStyle: logo, style, duration and the splash activity). Its real name can't be told from
 * the code, so the stand-in keeps the called names; it stores the settings and shows nothing (a renderer).
 */
package s7;

public final class a_2 {
    public static final class a_3 {
        int style, duration, logo;
        boolean[] flags = new boolean[4];
        Class<?> page;

        public static a_3 c() { return new a_3(); }
        public a_3 b(int style) { this.style = style; return this; }
        public a_3 d(boolean v) { flags[0] = v; return this; }
        public a_3 i(boolean v) { flags[1] = v; return this; }
        public a_3 h(boolean v) { flags[2] = v; return this; }
        public a_3 j(boolean v) { flags[3] = v; return this; }
        public a_3 f(int millis) { this.duration = millis; return this; }
        public a_3 e(int logoRes) { this.logo = logoRes; return this; }
        public a_3 g(Class<?> page) { this.page = page; return this; }
        public a_2 a() { return new a_2(); }
    }
}
