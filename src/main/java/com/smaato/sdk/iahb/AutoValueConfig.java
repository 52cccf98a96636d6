/*
 * Immutable value pairing a non-null Settings object with a non-null string identifier, made
 * through the nested builder; AutoValue generates the implementation and the builder.
 */
package com.smaato.sdk.iahb;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
@AutoValue.CopyAnnotations
abstract class AutoValueConfig {

    @NonNull
    abstract Settings settings();

    @NonNull
    abstract String identifier();

    @AutoValue.Builder
    abstract static class Builder {
        abstract Builder settings(@NonNull Settings settings);

        abstract Builder identifier(@NonNull String identifier);

        abstract AutoValueConfig build();
    }
}
