/*
 * Re-exposes the foundation ProposalCode_GEL validator in this package, unchanged.
 */
package com.ralvafen.pub.util.validate.proposalcode;

public class ProposalCode_GEL extends com.ralvafen.foundation.module.util.validate.proposalcode.ProposalCode_GEL {      
}
