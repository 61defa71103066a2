package com.jinfonet.awt;

/**
 * The environment a JFont measures itself in. A JFont is its own environment.
 */
public interface JFontEnv {
}
