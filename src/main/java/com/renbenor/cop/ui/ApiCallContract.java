/*
 * Declares a single SetUpData method for implementers to prepare their data.
 */
package com.renbenor.cop.ui;

public interface ApiCallContract
{
    void SetUpData();
}
