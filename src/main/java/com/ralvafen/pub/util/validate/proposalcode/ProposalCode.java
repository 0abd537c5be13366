/*
 * Re-exposes the foundation ProposalCode validator in this package, unchanged.
 */
package com.ralvafen.pub.util.validate.proposalcode;

public class ProposalCode extends com.ralvafen.foundation.module.util.validate.proposalcode.ProposalCode {      
}
