/*
 * Wraps an effect and an index, assembled through the nested builder. Callers set fields with
 * chained calls, then build copies them into a new instance, so later builder changes leave
 * already built objects unchanged.
 */
package com.fennoren.ziliao.bean.EventMessage.ali;

import com.fennoren.ziliao.bean.alivideo.EffectInfo;

public class SelectColorFilter {

    private EffectInfo mEffectInfo;
    private int mIndex;

    private SelectColorFilter(Builder builder) {
        mEffectInfo = builder.mEffectInfo;
        mIndex = builder.mIndex;
    }


    public EffectInfo getEffectInfo() {
        return mEffectInfo;
    }

    public static final class Builder {
        private EffectInfo mEffectInfo;
        private int mIndex;

        public Builder() {
        }

        public Builder effectInfo(EffectInfo effectInfo) {
            this.mEffectInfo = effectInfo;
            return this;
        }

        /**
         * An index that is never set stays 0, and only the effect has a getter.
         */
        public Builder index(int index) {
            this.mIndex = index;
            return this;
        }

        public SelectColorFilter build() {
            return new SelectColorFilter(this);
        }
    }
}
