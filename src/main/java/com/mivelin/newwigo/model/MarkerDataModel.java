/*
 * Holds a title and snippet pair, both final and set only in the constructor, which rejects null
 * for either through Kotlin's parameter checks. Gson annotations map the pair to the title and
 * snippet keys, and equals and hashCode compare and hash both strings.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class MarkerDataModel implements Serializable {

    @SerializedName("title")
    private final String title;

    @SerializedName("snippet")
    private final String snippet;


    public MarkerDataModel(String title, String snippet) {
        // Each check throws at once when its argument is null, naming the parameter in the
        // message, before any field is assigned.
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(snippet, "snippet");
        this.title = title;
        this.snippet = snippet;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSnippet() {
        return snippet;
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MarkerDataModel) {
                MarkerDataModel markerDataModel = (MarkerDataModel) o;
                // Equal when both strings match by String.equals, with two nulls also counting as
                // a match.
                if (Intrinsics.areEqual(this.title, markerDataModel.title) && Intrinsics
                        .areEqual(this.snippet, markerDataModel.snippet)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        String value = this.title;
        // Example: title "a" and snippet "b" give 97*31 + 98 = 3105.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.snippet;

        return (result + (value != null ? value.hashCode() : 0));
    }


    @Override
    public String toString() {
        return "MarkerDataModel(title=" + this.title + ", snippet=" + this.snippet + ")";
    }
}
