/*
 * Empty class: no fields or methods, only the default constructor.
 */
package com.bellaro.p6.dto;

public class PlaceholderDto {
}
