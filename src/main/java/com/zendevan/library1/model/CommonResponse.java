package com.zendevan.library1.model;

/**
 * A user-center reply carrying data of type T.
 */
public class CommonResponse<T> {
}
