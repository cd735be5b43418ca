/*
 * Tree node over an IConnectionMemberInfo with parent and child links; graftToParent may throw
 * ConnectionTreeUpdateException.
 */
package com.bradetec.mq.common.runtime;

import java.util.ArrayList;

public interface IConnectionTreeNode {
    IConnectionMemberInfo getInfo();
    IConnectionTreeNode getParent();
    ArrayList getChildren();
    void graftToParent(IConnectionTreeNode parent) throws ConnectionTreeUpdateException;
}
