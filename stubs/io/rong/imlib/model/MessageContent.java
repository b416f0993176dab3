/*
 * Stand-in for the RongCloud IM client, which no package registry serves: what a message carries.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
