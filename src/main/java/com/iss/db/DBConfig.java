package com.iss.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Database name, version, provider authority and the bean classes that become its tables.
 */
public class DBConfig {

    final String name;
    final int version;
    final String authority;
    final List<Class<?>> tables;

    private DBConfig(Builder builder) {
        name = builder.name;
        version = builder.version;
        authority = builder.authority;
        tables = new ArrayList<Class<?>>(builder.tables);
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getAuthority() {
        return authority;
    }

    public List<Class<?>> getTables() {
        return tables;
    }

    public static class Builder {
        private String name;
        private int version = 1;
        private String authority;
        private final List<Class<?>> tables = new ArrayList<Class<?>>();

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public Builder setAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder addTatble(Class<?> table) {
            tables.add(table);
            return this;
        }

        public DBConfig build() {
            return new DBConfig(this);
        }
    }
}
