/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.evnelio.model.Promotions;

public class Styles {

}
