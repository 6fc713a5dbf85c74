<tr><td>{0}</td><td>{1}</td><td>{2}</td></tr>
