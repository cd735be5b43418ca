/*
 * Stand-in for the management framework's directory-service trigger (the maker's library, which
 * can't be had): the directory service hands it the changes to elements of its types, to refuse
 * (validate throws) and to follow up (onDelete, after the directory service agreed).
 */
package com.bradetec.mf.common.config;

import com.bradetec.mf.common.dirconfig.DirectoryServiceException;
import com.bradetec.mf.common.dirconfig.IDirElement;

public interface IValidator
{
    String[] getElementTypesValidated();

    void validate(IValidationDSContext dsContext, IValidationElementChange[] changes) throws Exception;

    void onDelete(ITriggerDSContext dsContext, IDirElement[] beforeImages) throws DirectoryServiceException;
}
