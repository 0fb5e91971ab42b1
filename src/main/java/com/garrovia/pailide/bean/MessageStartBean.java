/*
 * Declares no fields or methods; instances carry only what Object supplies.
 */
package com.garrovia.pailide.bean;

public class MessageStartBean {
}
