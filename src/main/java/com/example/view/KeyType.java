/*
 * Key kinds that KeyView uses to pick each key's icon and click action.
 */
package com.example.view;

public enum KeyType {
    DELETE, KEYLOGO, SPACE, RETURN,CAPS,EMOJI,ALPHNUM,SPECIAL
}
