/*
 * Contract for account management: creating and updating users with their security-question
 * answers, renaming, looking users up by user name, id card or customer id, and verifying supplied
 * answers.
 */
package com.ralvafen.foundation.module.security.service;

import java.util.Map;

public interface UserService{
	public void createUser(UserVO user) throws UserNameOccupiedException, InvalidPasswordException;
	
	public boolean isUsernameOccupied(String username);
	
	public void updateUser(UserVO user) throws UserNameOccupiedException, InvalidPasswordException;
	
	public void changeUserName(String oldUsername, String newUsername) throws UserNameOccupiedException;
	
	public UserVO findUserByUserName(String username);
	
	public UserVO findUserByIdCard(String idCard);
	
	public UserVO findUserByCustomerId(String customerId);

	public boolean checkAnswers(String username, Map<Long, String> answers);
}
