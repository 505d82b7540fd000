/*
 * A Principal hub whose buttons open VActivity instead of MActivity.
 */
package com.valdetia.limpiadordememoria;

public class DwActivity extends Principal {

    @Override
    protected Class<?> webScreen() {
        return VActivity.class;
    }
}
