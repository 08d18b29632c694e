/*
 * Stand-in for Glide's app module, the last part a registry takes.
 */
package com.bumptech.glide;

public class GeneratedAppGlideModule {
}
