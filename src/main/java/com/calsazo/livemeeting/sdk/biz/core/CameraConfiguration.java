/*
 * Holds a camera orientation and facing, built through Builder, whose defaults are landscape and
 * the front camera.
 */
package com.calsazo.livemeeting.sdk.biz.core;

/**
 * Camera settings for the push backends: orientation of the picture and which camera faces the
 * user.
 */
public class CameraConfiguration {

    public enum Orientation {
        LANDSCAPE, PORTRAIT
    }

    public enum Facing {
        FRONT, BACK
    }

    /**
     * The fields are public and not final, so a built configuration can still be changed.
     */
    public Orientation orientation;
    public Facing facing;

    private CameraConfiguration(Builder builder) {
        this.orientation = builder.orientation;
        this.facing = builder.facing;
    }

    public static class Builder {
        private Orientation orientation = Orientation.LANDSCAPE;
        private Facing facing = Facing.FRONT;

        public Builder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setFacing(Facing facing) {
            this.facing = facing;
            return this;
        }

        /**
         * Each build copies the builder's current values into a new object, so one builder can
         * produce several configurations.
         */
        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }
}
