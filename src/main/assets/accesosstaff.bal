{"variant":{"width": 340, "height": 300},
 "views":[
 ]}
