package com.quavitec.bzframeworkpublic.observer;

/**
 * Declares no methods, so implementing it adds no contract.
 */
public interface NetConnectionSubject {


}
