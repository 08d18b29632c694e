/*
 * Has no members of its own and is used only as a type.
 */
package com.fongmi.android.tv.bean;

public class Site {
}
