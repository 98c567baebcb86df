package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK's ad parameters, which no registry serves. */
public class AdParams {
    public static class Builder {
        public Builder(String positionId) {
        }

        public AdParams build() {
            return new AdParams();
        }
    }
}
