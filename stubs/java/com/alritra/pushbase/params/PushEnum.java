// Stand-in for the maker's push channels.
package com.alritra.pushbase.params;

public enum PushEnum {
    UPUSH
}
