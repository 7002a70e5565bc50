// Stands in for the Gensee live SDK (enum ServiceType): the kind of service a room runs.
package com.gensee.common;

public enum ServiceType {
    ST_CASTLINE
}
