// Stand-in for the game SDK's server languages.
package com.alritra.gamesdk.model;

public enum ServerLangEnum {
    ZH_CN, ZH_TW, EN_US, JA_JP
}
