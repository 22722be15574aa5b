/*
 * Event kind. track stores the constant's name, here SDK, as event_type.
 */
package com.calrivik.log.ebarton;

public enum EventType {
    SDK
}
