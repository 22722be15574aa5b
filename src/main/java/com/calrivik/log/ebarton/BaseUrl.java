/*
 * Server choice carried in GAConfiguration's baseUrl field. INTERNATIONAL is the only value.
 */
package com.calrivik.log.ebarton;

public enum BaseUrl {
    INTERNATIONAL
}
