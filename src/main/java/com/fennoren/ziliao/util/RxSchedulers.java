package com.fennoren.ziliao.util;

import io.reactivex.f.a;

/**
 * Holds only the static stream transformer below and is not meant to be instantiated.
 */
public class RxSchedulers {
    private RxSchedulers() {
        throw new RuntimeException("u con't instantiate me");
    }

    /**
     * The type parameter only fixes the caller's element type. The transformer hands the stream
     * unchanged in content to the private helper below.
     */
    public static <T> io.reactivex.aa<T, T> applySchedulers() {

        return upstream -> applySchedulers(upstream);
    }

    private static io.reactivex.z applySchedulers(io.reactivex.v upstream) {
        return upstream
                .c(a.b())
                .a(io.reactivex.android.b.a.a())
                .f(a.b());
    }


}
