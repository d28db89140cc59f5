/*
 * Four movement directions, plus NONE for when nothing is pressed.
 */
package com.bribevex.metaverse.ui

enum class Direction {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    NONE;
}
