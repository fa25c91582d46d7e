/*
 * Gson model of the catalogue reply: a "data" array of apps, each with a name, an icon and a
 * package name read from "package_name".
 */
package com.quanotra.inbit.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppList {
    @SerializedName("data")
    @Expose
    private List<DATum> data = null;

    public List<DATum> getData() {
        return data;
    }

    public static class DATum {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("package_name")
        @Expose
        private String packageName;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPackageName() {
            return packageName;
        }
    }

}
