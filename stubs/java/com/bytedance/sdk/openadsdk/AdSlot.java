package com.bytedance.sdk.openadsdk;

/** Stand-in for an ad request's description (the ad SDK is not rebuilt). */
public final class AdSlot {
    private String codeId;

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * Both accepted sizes are dropped here; the SDK's builder keeps them.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
