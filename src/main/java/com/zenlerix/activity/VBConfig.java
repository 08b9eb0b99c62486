/*
 * Carries the Application and Logger that VBBootstrap.init reads, built either directly or through
 * the Builder, whose setters return the builder for chaining. Builder fields start null, so
 * build() without setApplication yields a config whose application steps VBBootstrap skips. The
 * @NonNull marks are lint hints and are not checked at runtime.
 */
package com.zenlerix.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VBConfig {

    public Application application;
    public Logger logger;

    public VBConfig(Application application, Logger logger) {
        this.application = application;
        this.logger = logger;
    }

    public static final class Builder {
        public Application application;
        public Logger logger;

        @NonNull
        public VBConfig build() {
            return new VBConfig(application, logger);
        }

        public Builder setApplication(@NonNull Application application) {
            this.application = application;
            return this;
        }

        public Builder setLogger(@Nullable Logger logger) {
            this.logger = logger;
            return this;
        }
    }
}
